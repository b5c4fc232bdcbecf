package cn.finalteam.galleryfinal;

import android.content.Context;

/**
 * Stand-in for cn.finalteam.galleryfinal's CoreConfig (not served by the registry), part of the
 * plain picker stand-in: the set-up of the picker's screens (image loader, theme, functions).
 * The stand-in has no screens, so the parts are accepted and not used.
 */
public class CoreConfig {

    private CoreConfig() {
    }

    public static class Builder {

        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
        }

        public Builder setFunctionConfig(FunctionConfig functionConfig) {
            return this;
        }

        public CoreConfig build() {
            return new CoreConfig();
        }
    }
}
