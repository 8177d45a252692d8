/*
 * Supplies MiniMessage strings to the Adventure translator from an in-memory map of locale to
 * key-to-message entries. The map is filled through register() and read by getMiniMessageString(),
 * which the inherited translator logic calls when rendering translated components, under the fixed
 * registry name dupeplus:messages.
 */
package net.alterel.dupeplus.utilities.types;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.alterel.libs.adventure.adventure.key.Key;
import net.alterel.libs.adventure.adventure.text.minimessage.MiniMessage;
import net.alterel.libs.adventure.adventure.text.minimessage.translation.MiniMessageTranslator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Translation extends MiniMessageTranslator {

    /**
     * Outer key is the locale; the inner map holds each message key's raw MiniMessage text.
     */
    private final Map<Locale, Map<String, String>> translationStore = new HashMap<>();

    public Translation() {
        super(MiniMessage.miniMessage());
    }

    @Override
    public @Nullable String getMiniMessageString(@NotNull final String key, @NotNull final Locale locale) {
        // Tries the exact locale first; a key missing from that locale falls through to the
        // fallback map below instead of returning null.
        Map<String, String> keys = translationStore.get(locale);
        if (keys != null && keys.containsKey(key)) return keys.get(key);
        // The fallback is the US English map when one is registered, otherwise whichever locale
        // the HashMap yields first, so the result can change with the set of registered locales.
        keys = translationStore.get(Locale.US) != null ? translationStore.get(Locale.US) : translationStore.entrySet().iterator().next().getValue();
        if (keys != null) return keys.get(key);
        return null;
    }

    public void register(String key, Locale locale, String message) {
        // Creates the locale's inner map on first use; registering the same key and locale again
        // overwrites the earlier message.
        translationStore.computeIfAbsent(locale, k -> new HashMap<>()).put(key, message);
    }

    @NotNull
    @Override
    public Key name() {
        return Key.key("dupeplus", "messages");
    }

}
