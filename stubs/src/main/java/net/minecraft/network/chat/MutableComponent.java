// Stand-in for Minecraft's MutableComponent: keeps its literal text or translation key and arguments, plus appended parts.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    public MutableComponent(String text, String key, Object... args) {
        this.text = text;
        this.key = key;
        this.args = args;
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
            Object[] shown = new Object[args.length];
            for (int i = 0; i < args.length; i++) shown[i] = args[i] instanceof Component c ? c.getString(lang) : args[i];
            out.append(pattern == null ? key : args.length == 0 ? pattern : String.format(pattern, shown));
        }
        for (Component c : siblings) out.append(c.getString(lang));
        return out.toString();
    }
}
