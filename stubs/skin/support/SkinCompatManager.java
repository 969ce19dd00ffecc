// Stand-in for skin-support's SkinCompatManager (not served): keeps the registered inflaters;
// loadSkin() keeps the app's own resources, as the library does when no skin is set.
package skin.support;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import skin.support.app.SkinLayoutInflater;

public class SkinCompatManager {

    private static SkinCompatManager instance;
    private final Application application;
    private final List<SkinLayoutInflater> inflaters = new ArrayList<>();

    private SkinCompatManager(Application application) {
        this.application = application;
    }

    public static SkinCompatManager withoutActivity(Application application) {
        instance = new SkinCompatManager(application);
        return instance;
    }

    public static SkinCompatManager getInstance() {
        return instance;
    }

    public SkinCompatManager addInflater(SkinLayoutInflater inflater) {
        inflaters.add(inflater);
        return this;
    }

    public List<SkinLayoutInflater> getInflaters() {
        return inflaters;
    }

    public void loadSkin() {
    }
}
