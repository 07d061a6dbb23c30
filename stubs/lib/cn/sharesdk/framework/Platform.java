package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK, which can't be had here: a share platform, known by its name.
 */
public class Platform {
    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
