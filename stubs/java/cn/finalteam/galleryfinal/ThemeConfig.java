package cn.finalteam.galleryfinal;

/**
 * Stand-in for cn.finalteam.galleryfinal's ThemeConfig (not served by the registry), part of the
 * plain picker stand-in: the colours of the picker's screens, which the stand-in does not have,
 * so they are accepted and not used.
 */
public class ThemeConfig {

    private ThemeConfig() {
    }

    public static class Builder {

        public Builder setTitleBarBgColor(int color) {
            return this;
        }

        public ThemeConfig build() {
            return new ThemeConfig();
        }
    }
}
