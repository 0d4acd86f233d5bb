/*
 * Stand-in for the games service's player; b() is the name shown for the player.
 */
package com.google.android.gms.games;

public class Player {
    private final String name;

    public Player(String name) {
        this.name = name;
    }

    public String b() {
        return name;
    }
}
