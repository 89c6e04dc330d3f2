// Replacement for luckytntlib's TNTBlockRegistryData: how a TNT block is registered (name, tab, item).
package luckytntlib.registry;

public class TNTBlockRegistryData {

    final String registryName;
    final String tab;
    final boolean makeItem;

    private TNTBlockRegistryData(Builder builder) {
        registryName = builder.registryName;
        tab = builder.tab;
        makeItem = builder.makeItem;
    }

    public static class Builder {

        private final String registryName;
        private String tab;
        private boolean makeItem = true;

        public Builder(String registryName) {
            this.registryName = registryName;
        }

        public Builder tab(String tab) {
            this.tab = tab;
            return this;
        }

        // Dispensers are not part of this world, so there is no behaviour to add.
        public Builder addDispenseBehavior(boolean addDispenseBehavior) {
            return this;
        }

        public Builder makeItem(boolean makeItem) {
            this.makeItem = makeItem;
            return this;
        }

        public TNTBlockRegistryData build() {
            return new TNTBlockRegistryData(this);
        }
    }
}
