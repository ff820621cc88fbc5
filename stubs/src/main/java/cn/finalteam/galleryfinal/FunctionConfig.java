// Stand-in for GalleryFinal's FunctionConfig (not served): what a gallery request allows. The stand-in's
// gallery has no crop, edit or rotate screen; it honours the multi-select maximum and the camera switch.
package cn.finalteam.galleryfinal;

public class FunctionConfig {

    final int mutiSelectMaxSize;
    final boolean enableCamera;

    private FunctionConfig(Builder builder) {
        mutiSelectMaxSize = builder.mutiSelectMaxSize;
        enableCamera = builder.enableCamera;
    }

    public static class Builder {
        private int mutiSelectMaxSize = 9;
        private boolean enableCamera;

        public Builder setMutiSelectMaxSize(int maxSize) {
            mutiSelectMaxSize = maxSize;
            return this;
        }

        public Builder setEnableCamera(boolean enable) {
            enableCamera = enable;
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

        public Builder setEnablePreview(boolean enable) {
            return this;
        }

        public Builder setCropSquare(boolean square) {
            return this;
        }

        public Builder setForceCrop(boolean force) {
            return this;
        }

        public Builder setForceCropEdit(boolean force) {
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
