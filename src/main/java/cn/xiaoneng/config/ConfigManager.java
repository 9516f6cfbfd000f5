package cn.xiaoneng.config;

/**
 * The chat window's display settings.
 */
public class ConfigManager
{
    private static final ConfigManager instance = new ConfigManager();

    /** When set, the chat window keeps its tip bar hidden. */
    public boolean tipDisabled = false;

    public static ConfigManager getInstance()
    {
        return instance;
    }

    public boolean isTipDisabled()
    {
        return tipDisabled;
    }
}
