/*
 * Maps a file name's extension to a drawable for two contexts, a session icon and a detail icon.
 * Two static tables are filled once when the class loads, and both hold the same 19 extensions.
 * Each lookup takes the extension through FileUtil, lowercases it, and falls back to an "unknow"
 * drawable when the table has no entry. The extension "PDF", for example, becomes "pdf" and maps
 * to file_ic_detail_pdf in either table.
 */
package com.qualeza.bloodsugar2.basicres.im.file;

import com.qualeza.bloodsugar2.basicres.R;
import com.netease.nim.uikit.common.util.file.FileUtil;

import java.util.HashMap;
import java.util.Map;

public class FileIconHelper {

    /**
     * In the session table the spreadsheet, slide, word-processor and pdf entries reuse the detail
     * drawables, while the other entries use session-specific ones.
     */
    private static final Map<String, Integer> sessionIconMap = new HashMap<>();
    /**
     * This table has the same keys as sessionIconMap, all mapped to detail drawables.
     */
    private static final Map<String, Integer> detailIconMap = new HashMap<>();

    static {
        sessionIconMap.put("xls", R.drawable.file_ic_detail_excel);
        sessionIconMap.put("ppt", R.drawable.file_ic_detail_ppt);
        sessionIconMap.put("doc", R.drawable.file_ic_detail_word);
        sessionIconMap.put("xlsx", R.drawable.file_ic_detail_excel);
        sessionIconMap.put("pptx", R.drawable.file_ic_detail_ppt);
        sessionIconMap.put("docx", R.drawable.file_ic_detail_word);
        sessionIconMap.put("pdf", R.drawable.file_ic_detail_pdf);
        sessionIconMap.put("html", R.drawable.file_ic_session_html);
        sessionIconMap.put("htm", R.drawable.file_ic_session_html);
        sessionIconMap.put("txt", R.drawable.file_ic_session_txt);
        sessionIconMap.put("rar", R.drawable.file_ic_session_rar);
        sessionIconMap.put("zip", R.drawable.file_ic_session_zip);
        sessionIconMap.put("7z", R.drawable.file_ic_session_zip);
        sessionIconMap.put("mp4", R.drawable.file_ic_session_mp4);
        sessionIconMap.put("mp3", R.drawable.file_ic_session_mp3);
        sessionIconMap.put("png", R.drawable.file_ic_session_png);
        sessionIconMap.put("gif", R.drawable.file_ic_session_gif);
        sessionIconMap.put("jpg", R.drawable.file_ic_session_jpg);
        sessionIconMap.put("jpeg", R.drawable.file_ic_session_jpg);

        detailIconMap.put("xls", R.drawable.file_ic_detail_excel);
        detailIconMap.put("ppt", R.drawable.file_ic_detail_ppt);
        detailIconMap.put("doc", R.drawable.file_ic_detail_word);
        detailIconMap.put("xlsx", R.drawable.file_ic_detail_excel);
        detailIconMap.put("pptx", R.drawable.file_ic_detail_ppt);
        detailIconMap.put("docx", R.drawable.file_ic_detail_word);
        detailIconMap.put("pdf", R.drawable.file_ic_detail_pdf);
        detailIconMap.put("html", R.drawable.file_ic_detail_html);
        detailIconMap.put("htm", R.drawable.file_ic_detail_html);
        detailIconMap.put("txt", R.drawable.file_ic_detail_txt);
        detailIconMap.put("rar", R.drawable.file_ic_detail_rar);
        detailIconMap.put("zip", R.drawable.file_ic_detail_zip);
        detailIconMap.put("7z", R.drawable.file_ic_detail_zip);
        detailIconMap.put("mp4", R.drawable.file_ic_detail_mp4);
        detailIconMap.put("mp3", R.drawable.file_ic_detail_mp3);
        detailIconMap.put("png", R.drawable.file_ic_detail_png);
        detailIconMap.put("gif", R.drawable.file_ic_detail_gif);
        detailIconMap.put("jpg", R.drawable.file_ic_detail_jpg);
        detailIconMap.put("jpeg", R.drawable.file_ic_detail_jpg);
    }

    public static int getSessionIconRes(String fileName) {
        // Lowercasing lets mixed-case extensions such as "JPG" match the lowercase keys.
        String ext = FileUtil.getExtensionName(fileName).toLowerCase();
        Integer key = sessionIconMap.get(ext);
        // Any extension not in the table, or one whose case-folded form is absent, such as "apk",
        // gets the generic session icon.
        if (key == null) {
            return R.drawable.file_ic_session_unknow;
        }
        return key;
    }

    public static int getDetailIconRes(String fileName) {
        // This works like getSessionIconRes but reads detailIconMap.
        String ext = FileUtil.getExtensionName(fileName).toLowerCase();
        Integer key = detailIconMap.get(ext);
        // Unmapped extensions get the generic detail icon.
        if (key == null) {
            return R.drawable.file_ic_detail_unknow;
        }
        return key;
    }
}
