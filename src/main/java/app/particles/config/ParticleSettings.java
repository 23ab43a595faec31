package app.particles.config;

import app.particles.base.ParticleBase;

public class ParticleSettings {
    public int rows = 3;
    public int columns = 3;
    public double threshold = 0.1;
    public double tolerance = 0.05;
    public String defaultLabel = "Default";
    public int timeout = 120;
    public float scale = 1;
    public String[] tags = null;
    public ParticleBase placeholder = new ParticleBase();
    public long intervalMillis = 1000;

    /**
     * The builder is not read, so every instance keeps the field defaults above.
     */
    public ParticleSettings(ParticleSettingsBuilder builder) {
    }
}
