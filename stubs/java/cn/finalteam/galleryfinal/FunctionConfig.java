package cn.finalteam.galleryfinal;

/**
 * Stand-in for cn.finalteam.galleryfinal's FunctionConfig (not served by the registry), part of
 * the plain picker stand-in: which tools (camera, edit, crop, rotate, preview) the picker's
 * screens offer. The stand-in has no screens and hands back the file as it is, so the settings
 * are accepted and not used.
 */
public class FunctionConfig {

    private FunctionConfig() {
    }

    public static class Builder {

        public Builder setEnableCamera(boolean enable) {
            return this;
        }

        public Builder setEnableEdit(boolean enable) {
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            return this;
        }

        public Builder setEnableRotate(boolean enable) {
            return this;
        }

        public Builder setCropSquare(boolean square) {
            return this;
        }

        public Builder setEnablePreview(boolean enable) {
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig();
        }
    }
}
