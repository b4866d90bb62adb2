// Stand-in for the Bukkit API: the materials the plug-in names, with Minecraft's numeric ids.
package org.bukkit;

public enum Material {
    AIR(0), SAPLING(6), CHEST(54), COAL_BLOCK(173), APPLE(260), DIAMOND(264), DIAMOND_AXE(279), FEATHER(288),
    DIAMOND_HELMET(310), MINECART(328), MILK_BUCKET(335), CAKE(354), COOKIE(357), MONSTER_EGG(383);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public static Material getMaterial(int id) {
        for (Material material : values()) {
            if (material.id == id) {
                return material;
            }
        }
        return null;
    }
}
