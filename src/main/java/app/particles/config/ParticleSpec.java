/*
 * State for one text particle: text and size come from the constructor, while position, velocity,
 * friction, gravity, pixel points and the frame counter start at zero or null.
 */
package app.particles.config;

public class ParticleSpec {
    public String text;
    public float textSize;
    public double initialX = 0.0;
    public double initialY = 0.0;
    public double velocityX = 0.0;
    public double velocityY = 0.0;
    public double friction = 0.0;
    public double gravity = 0.0;
    public Double[][] pixelPoints = null;
    public int frameCount = 0;

    public ParticleSpec(float textSize, String text) {
        this.textSize = textSize;
        this.text = text;
    }
}
