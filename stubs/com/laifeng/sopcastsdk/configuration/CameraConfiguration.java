/*
 * Stand-in for the LaiFeng SopCast SDK's camera settings (not served here).
 */
package com.laifeng.sopcastsdk.configuration;

public class CameraConfiguration {

    public enum Orientation { LANDSCAPE, PORTRAIT }

    public enum Facing { FRONT, BACK }

    public enum FocusMode { AUTO, TOUCH }

    public final Orientation orientation;
    public final Facing facing;
    public final FocusMode focusMode;
    public final int fps;

    private CameraConfiguration(Builder builder) {
        orientation = builder.orientation;
        facing = builder.facing;
        focusMode = builder.focusMode;
        fps = builder.fps;
    }

    public static class Builder {
        private Orientation orientation = Orientation.PORTRAIT;
        private Facing facing = Facing.FRONT;
        private FocusMode focusMode = FocusMode.AUTO;
        private int fps = 15;

        public Builder setOrientation(Orientation orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setFacing(Facing facing) {
            this.facing = facing;
            return this;
        }

        public Builder setFocusMode(FocusMode focusMode) {
            this.focusMode = focusMode;
            return this;
        }

        public Builder setFps(int fps) {
            this.fps = fps;
            return this;
        }

        public CameraConfiguration build() {
            return new CameraConfiguration(this);
        }
    }
}
