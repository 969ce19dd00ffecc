// Stand-in for part of the NetEase IM UI kit (com.netease.nim.uikit; only the app-changed parts are in the tree), written from the app's callers.
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.io.File;

/** Avatar: the picture at the profile's avatar path when it is on this device, else the default. */
public class HeadImageView extends AppCompatImageView {
    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadBuddyAvatar(String account) {
        UserInfo info = NimUIKitImpl.getUserInfoProvider().getUserInfo(account);
        load(info != null ? info.getAvatar() : null, R.drawable.nim_avatar_default);
    }

    public void loadTeamIconByTeam(Team team) {
        load(team != null ? team.getIcon() : null, R.drawable.nim_avatar_group);
    }

    private void load(String path, int placeholder) {
        if (path != null && path.startsWith("file:")) {
            path = Uri.parse(path).getPath();
        }
        if (path != null && new File(path).exists()) {
            setImageURI(Uri.fromFile(new File(path)));
        } else {
            setImageResource(placeholder);
        }
    }
}
