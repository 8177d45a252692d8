/*
 * Tracks per-UUID cooldowns as absolute expiry times in epoch milliseconds, all held in one shared
 * map. setCooldown stores the current time plus the duration, and the query methods compare that
 * value against the clock. A repeating scheduler task prunes entries whose time has passed.
 */
package net.alterel.dupeplus.utilities;

import java.time.Duration;
import java.util.UUID;

import net.alterel.dupeplus.BukkitDupePlus;
import net.alterel.shared.Obj2LongMap;

public class CooldownManager {
    private final Obj2LongMap<UUID> cooldowns = UtilAPIs.createObj2LongMap();

    public CooldownManager(BukkitDupePlus plugin) {
        // -1 marks a key without a cooldown
        cooldowns.defaultReturnValue(-1L);
        // Bukkit counts these values in ticks: the first sweep runs after 20 ticks, then every
        // 6000, which is five minutes at 20 ticks per second.
        plugin.getServer().getScheduler().runTaskTimer(plugin, this::cleanExpiredCooldowns, 20L, 6000L);
    }

    public void setCooldown(UUID key, Duration duration) {
        // Example: a 5-second cooldown set at time 1000 stores 6000. A second call for the same
        // key overwrites it.
        cooldowns.put(key, System.currentTimeMillis() + duration.toMillis());
    }

    public boolean hasCooldown(UUID key) {
        long expireTime = cooldowns.get(key);
        if (expireTime == -1)
            return false;
        // An expired entry is dropped here, so it does not have to wait for the periodic sweep.
        if (System.currentTimeMillis() >= expireTime) {
            cooldowns.remove(key);
            return false;
        }
        return true;
    }

    public long removeCooldown(UUID key) {
        return cooldowns.remove(key);
    }

    public Duration getRemainingCooldown(UUID key) {
        long cooldown = cooldowns.get(key);
        long timeLeft = cooldown - System.currentTimeMillis();
        if (cooldown == -1 || timeLeft <= 0) {
            return Duration.ZERO;
        }
        return Duration.ofMillis(timeLeft);
    }

    private void cleanExpiredCooldowns() {
        if (cooldowns.isEmpty()) return;
        final long now = System.currentTimeMillis();
        cooldowns.removeIf((key, value) -> value <= now);
    }
}
