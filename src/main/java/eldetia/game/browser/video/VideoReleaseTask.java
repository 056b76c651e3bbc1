/*
 * Runs on the UI thread from dispose, detaching the holder's texture view and dropping its view,
 * bitmap and surface references.
 */
package eldetia.game.browser.video;

final class VideoReleaseTask implements Runnable
{
	private VideoSurfaceHolder owner;
	
	VideoReleaseTask(VideoSurfaceHolder owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		this.owner.container.removeView(this.owner.textureView);
		this.owner.textureView = null;
		this.owner.bitmap = null;
		this.owner.surface = null;
	}     
}
