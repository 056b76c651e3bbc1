/*
 * One no-argument callback, registered through VideoRenderer.addRenderTargetListener.
 */
package eldetia.game.browser.video;

/**
 * Told when the renderer's surface is ready to be drawn into.
 */
public interface RenderTargetListener {
	void onRenderTargetCreated();
}
