package app.pdf

/** A piece of rendering work that TileExecutor schedules. */
interface Tile
