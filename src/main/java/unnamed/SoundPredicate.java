package unnamed;

import com.jalnoren.color.utils.KidsSoundUtil;

/** Merged lambda of SoundManager; see {@link HostLambda} for how its call reaches the owner. */
public class SoundPredicate extends HostLambda implements KidsSoundUtil.Predicate {
    public SoundPredicate(Object... args) {
        super(args);
    }

    @Override
    public boolean matches(int soundId) {
        return Boolean.TRUE.equals(call(soundId));
    }
}
