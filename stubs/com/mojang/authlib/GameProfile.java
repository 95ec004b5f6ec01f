// Stand-in for Minecraft, which can't be had here.
package com.mojang.authlib;

import java.util.UUID;

public record GameProfile(UUID id, String name) {}
