/*
 * Runnable that creates a TextureView for a VideoSurfaceHolder, attaches the supplied surface
 * listener and places the view in the holder's container, so the listener learns when the view's
 * surface exists.
 */
package eldetia.game.browser.video;

import android.view.TextureView;
import android.widget.AbsoluteLayout;

/**
 * Must run on the UI thread because it adds a view. The counterpart of VideoReleaseTask.
 */
final class VideoSetupTask implements Runnable
{
	private VideoSurfaceHolder owner;
	private TextureView.SurfaceTextureListener listener;

	VideoSetupTask(VideoSurfaceHolder owner, TextureView.SurfaceTextureListener listener)
	{
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public final void run() {
		TextureView textureView = new TextureView(this.owner.context);
		textureView.setSurfaceTextureListener(this.listener);
		// Width and height are read from the owner when the task runs, and the view is placed at
		// position 0,0.
		this.owner.container.addView(textureView,
				new AbsoluteLayout.LayoutParams(this.owner.width, this.owner.height, 0, 0));
		this.owner.textureView = textureView;
	}
}
