// Stand-in for Mojang's authlib GameProfile.
package com.mojang.authlib;

/**
 * Holds nothing here; authlib's GameProfile carries an id and a name.
 */
public class GameProfile {}
