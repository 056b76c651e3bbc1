/*
 * Exposes a Surface backed by a TextureView, plus a display-sized ARGB bitmap for reading frames
 * back. The constructor sizes the bitmap from the display and posts VideoSetupTask to the UI
 * thread. Once the texture becomes available, a Surface is wrapped around it and the registered
 * listeners are told. New frames set surfaceReady and captureFrame clears it; dispose posts
 * VideoReleaseTask.
 */
package eldetia.game.browser.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;

import java.util.ArrayList;

public final class VideoSurfaceHolder implements TextureView.SurfaceTextureListener,
		VideoRenderer {
	/**
	 * Only listeners added before the texture becomes available are notified; adding one later
	 * gives no callback for an existing surface.
	 */
	private ArrayList<RenderTargetListener> listeners;
	Context context;
	TextureView textureView;
	Surface surface;
	AbsoluteLayout container = null;
	Bitmap bitmap;
	int width;
	int height;
	private boolean surfaceReady;

	public VideoSurfaceHolder(Context context, AbsoluteLayout container) {
		listeners = new ArrayList<>();
		this.context = context;
		this.container = container;
		surfaceReady = false;
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		this.width = metrics.widthPixels;
		this.height = metrics.heightPixels;
		// Matches the display in pixels, e.g. 1080x1920 at 4 bytes per pixel takes about 8 MB.
		bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels,
				Bitmap.Config.ARGB_8888);
		((Activity) this.context).runOnUiThread(new VideoSetupTask(this, this));
	}

	@Override
	public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width,
			int height) {
	}

	@Override
	public final void setRotation(int rot){
	}
	
	@Override
	public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
		// Removing the view on dispose ends here: the surface is released, and true lets the
		// TextureView release the texture.
		surface.release();
		return true;
	}

	@Override
	public final void setOrientation(int orientation) {
	}

	@Override
	public final void dispose() {
		Log.i("LayaVideo", "[Debug][Video] dispose");
		((Activity) this.context).runOnUiThread(new VideoReleaseTask(this));
	}

	@Override
	public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
		surfaceReady = true;
	}

	@Override
	public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width,
			int height) {
		surface = new Surface(surfaceTexture);
		surfaceReady = true;
		for (int i = 0; i < listeners.size(); i++) {
			listeners.get(i).onRenderTargetCreated();
		}

	}

	@Override
	public final void addRenderTargetListener(RenderTargetListener listener) {
		listeners.add(listener);
	}

	@Override
	public final Surface getSurface() {
		return surface;
	}

	@Override
	public final boolean isSurfaceReady() {
		return surfaceReady;
	}

	@Override
	public final Bitmap captureFrame() {
		// Cleared before the copy, so isSurfaceReady stays false until onSurfaceTextureUpdated
		// reports a newer frame.
		surfaceReady = false;
		textureView.getBitmap(bitmap);
		return bitmap;
	}

	@Override
	public final void setHeight(int height) {
		if (this.height != height) {
			// Each change reallocates using the other dimension's current value, so setting width
			// then height allocates twice.
			bitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			this.height = height;
		}
	}

	@Override
	public final void setWidth(int width) {
		if (this.width != width) {
			bitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			this.width = width;
		}
	}
}
