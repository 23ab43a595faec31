/*
 * Particle animation settings held in public fields with defaults. The constructor takes a builder
 * but assigns nothing, so an instance keeps these values until its fields are reassigned.
 */
package app.particles.config;

import app.particles.base.ParticleBase;

public class ParticleSettings {
    public int minAnimTimeFactor = 3;
    public int maxAnimTimeFactor = 3;
    public double percentage = 0.1;
    public double density = 0.05;
    public String content = "Default";
    public int duration = 120;
    public float radius = 1;
    public String[] particleColorArray = null;
    public ParticleBase particleType = new ParticleBase();
    public long repeatTime = 1000;

    public ParticleSettings(ParticleSettingsBuilder builder) {
    }
}
