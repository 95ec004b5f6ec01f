package app.dalnelin.cosmetics.mixin;

import app.dalnelin.cosmetics.Capes;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.ClientAsset;
import net.minecraft.world.entity.player.PlayerSkin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractClientPlayer.class)
abstract class AbstractClientPlayerMixin {

    /**
     * Replaces the cape and elytra textures of the skin returned by
     * {@link AbstractClientPlayer#getSkin()} with the cape assigned to this player,
     * if there is one.
     */
    @Inject(method = "getSkin", at = @At("RETURN"), cancellable = true)
    private void dalnelin$cape(CallbackInfoReturnable<PlayerSkin> cir) {
        // The mixin class doesn't extend AbstractClientPlayer, so this is cast through Object; at
        // runtime it is the player.
        ClientAsset.Texture cape = Capes.textureFor(((AbstractClientPlayer) (Object) this).getUUID());
        // Null means no assigned cape, so the original skin is returned unchanged.
        if (cape == null) {
            return;
        }

        PlayerSkin resolved = cir.getReturnValue();
        // The cape texture also serves as the elytra texture, while body, model and secure keep
        // their returned values.
        cir.setReturnValue(new PlayerSkin(resolved.body(), cape, cape, resolved.model(), resolved.secure()));
    }
}
