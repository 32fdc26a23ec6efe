/*
 * Checks what the plug-in cancels: block, drop and hunger changes without build rights; pickups,
 * targeting and hits by spectators; trampling and container use; and all damage in the lobby.
 */
package me.youare.bad;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** What players and spectators may not do. */
class ProtectionTest extends ServerTest {

    @Test
    void withoutBuildRightsBreakPlaceAndDropAreCancelledAndHungerIsFrozen() throws Exception {
        lobby();
        has(run("break Bob", "place Bob", "drop Bob", "food Bob 5", "info Bob"), "event BlockBreakEvent cancelled: true",
                "event BlockPlaceEvent cancelled: true", "event PlayerDropItemEvent cancelled: true", "event FoodLevelChangeEvent cancelled: true",
                "food=40");
    }

    @Test
    void spectatorsCannotPickUpOrTargetAndAreBroughtBackFromTheVoid() throws Exception {
        fight();
        // Only the spectator's pickup is cancelled. A spectator who falls to y -20 is put back on
        // the spectator spawn.
        has(run("hit Alice Bob 20", "respawn Bob", "pickup Bob", "pickup Alice", "target Bob Alice", "move Bob -20", "info Bob"),
                "event PlayerPickupItemEvent cancelled: true\nevent PlayerPickupItemEvent cancelled: false\nevent EntityTargetEvent cancelled: true",
                "Bob info: online at world 0.0 80.0 0.0");
    }

    @Test
    void aSpectatorsHitOnTheLivingIsCancelled() throws Exception {
        fight();
        run("hit Alice Bob 20", "respawn Bob");
        has(run("hit Bob Alice 1", "info Alice"), "event EntityDamageByEntityEvent cancelled: true", "health=20.0");
    }

    @Test
    void farmlandIsNotTrampledAndContainersAreLockedForNonBuilders() throws Exception {
        lobby();
        // Trampling soil is cancelled for everyone, and opening a chest is cancelled only for
        // players without build rights.
        has(run("interact Bob PHYSICAL SOIL", "interact Bob RIGHT_CLICK_BLOCK CHEST", "Alice /aurapvp build", "interact Alice RIGHT_CLICK_BLOCK CHEST"),
                "event PlayerInteractEvent cancelled: true\nevent PlayerInteractEvent cancelled: true\n",
                "bauen\nevent PlayerInteractEvent cancelled: false");
    }

    @Test
    void nobodyIsHurtInTheLobby() throws Exception {
        lobby();
        String out = run("hit Alice Bob 5", "damage Bob 5", "info Bob");
        // Both the hit and the plain damage are cancelled.
        assertEquals(2, count(out, "cancelled: true"), out);
        has(out, "health=20.0");
    }
}
