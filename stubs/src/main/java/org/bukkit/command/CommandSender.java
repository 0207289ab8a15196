package org.bukkit.command;

import java.util.List;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;

/**
 * Stand-in for Paper's CommandSender: every message it is sent is kept as plain text and printed
 * as "[NAME] text", with the § codes taken out and each clickable part followed by its command.
 */
public interface CommandSender extends Audience {

    String getName();

    List<String> getMessages();

    default void sendMessage(String message) {
        // Paper shows § codes as formatting; this stub removes them.
        String text = message.replaceAll("§.", "");
        getMessages().add(text);
        System.out.println("[" + getName() + "] " + text);
    }

    @Override
    default void sendMessage(Component message) {
        sendMessage(plainText(message));
    }

    private static String plainText(Component component) {
        StringBuilder text = new StringBuilder();
        if (component instanceof TextComponent part) text.append(part.content());
        for (Component child : component.children()) text.append(plainText(child));
        if (component.clickEvent() != null) text.append(" (").append(component.clickEvent().value()).append(')');
        return text.toString();
    }
}
