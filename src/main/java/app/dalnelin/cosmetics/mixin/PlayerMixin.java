package app.dalnelin.cosmetics.mixin;

import app.dalnelin.cosmetics.Badge;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Player.class)
abstract class PlayerMixin {

    /**
     * Puts the player's badge, if one is owed, before the name that {@link Player#getDisplayName()}
     * returns: the name tag.
     */
    @Inject(method = "getDisplayName", at = @At("RETURN"), cancellable = true)
    private void dalnelin$badge(CallbackInfoReturnable<Component> cir) {
        cir.setReturnValue(Badge.decorate(((Player) (Object) this).getUUID(), cir.getReturnValue()));
    }
}
