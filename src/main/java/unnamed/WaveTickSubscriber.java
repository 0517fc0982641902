package unnamed;

/** Merged lambda of WorldMainWaveView; see {@link HostLambda} for how its call reaches the owner. */
public class WaveTickSubscriber extends HostLambda {
    public WaveTickSubscriber(Object... args) {
        super(args);
    }
}
