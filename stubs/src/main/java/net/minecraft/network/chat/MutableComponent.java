// Stand-in for Minecraft's MutableComponent: keeps its literal text or translation key and arguments, plus appended parts.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final List<Component> siblings = new ArrayList<>();

    public MutableComponent(String text, String key) {
        this.text = text;
        this.key = key;
    }

    public MutableComponent m_7220_(Component c) {
        siblings.add(c);
        return this;
    }

    @Override
    public String getString(Function<String, String> lang) {
        StringBuilder out = new StringBuilder();
        if (key == null) {
            out.append(text);
        } else {
            String pattern = lang.apply(key);
            out.append(pattern == null ? key : pattern);
        }
        for (Component c : siblings) out.append(c.getString(lang));
        return out.toString();
    }
}
