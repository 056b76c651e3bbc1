package eldetia.game.IMarket;

/**
 * Stand-in for the game engine, which cannot be had here (not the real engine): only the members the app calls.
 * What the app hands the engine so that it can reach its host.
 */
public interface IPluginRuntimeProxy {
}
