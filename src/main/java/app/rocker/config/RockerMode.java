package app.rocker.config;

/**
 * Where the rocker sits: FIXED stays where it was placed.
 */
public enum RockerMode {
    FIXED
}
