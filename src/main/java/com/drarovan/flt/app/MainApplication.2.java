package com.drarovan.flt.app;

import java.util.List;
import unnamed.ApplicationWindow;
import unnamed.Debug;
import unnamed.KeyBindings;
import unnamed.Profile;
import unnamed.View;

public class MainApplication extends BaseApplication implements ApplicationServices, ContentLocations, ProfileProvider, SampleSource {
    @Override
    protected void windowCreated(ApplicationWindow info) {
        super.windowCreated(info);
        this.applyTouchMode(info);
    }

    private void applyTouchMode(ApplicationWindow info) {
        Profile clip = this.getHostSettings().getProfile();
        if (clip != null) {
            boolean disabled = clip.getScreen(0).isTouchScreen();
            for (View wrapper : (List<View>) info.getRootView().getChildViews()) {
                wrapper.setTouchMode(disabled);
            }
        }
    }

    @Override
    public KeyBindings getKeyBindings(ApplicationWindow info) {
        assert Debug.check(this.getHostSettings() != null);
        return this.getHostSettings().getKeyBindings();
    }
}
