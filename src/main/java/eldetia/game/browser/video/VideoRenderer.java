/*
 * Callers set its size and rotation, register for readiness, then draw into its Surface and
 * capture frames; dispose ends its use.
 */
package eldetia.game.browser.video;

import android.graphics.Bitmap;
import android.view.Surface;

/**
 * What the engine's video player draws into and reads frames from.
 */
public interface VideoRenderer {
	void setRotation(int rot);

	void setOrientation(int orientation);

	void dispose();

	void addRenderTargetListener(RenderTargetListener listener);

	Surface getSurface();

	boolean isSurfaceReady();

	Bitmap captureFrame();

	void setHeight(int height);

	void setWidth(int width);
}
