/*
 * Empty type; ParticleSettings uses an instance of it as its default particleType.
 */
package app.particles.base;

public class ParticleBase {
}
