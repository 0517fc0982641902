package unnamed;

/** The home music switch's remote setting: the track's url (null until the setting arrives). */
public class BgmSwitch {

    public static class Config {
        public String url;
    }

    public final Config config = new Config();
}
