package app.particles.config;

/**
 * Empty; ParticleSettings accepts it but reads nothing from it.
 */
public class ParticleSettingsBuilder {
}
