package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Minecraft's AbstractContainerMenu: one slot per container slot, in the same order,
 * and the stack carried by the cursor. A click swaps the carried stack with the slot's.
 */
public class class_1703 {
    public final List<class_1735> field_7761 = new ArrayList<>();
    private class_1799 carried = class_1799.field_8037;

    public class_1703(class_1263 container) {
        for (int i = 0; i < container.method_5439(); i++) {
            field_7761.add(new class_1735(container, i));
        }
    }

    public class_1799 method_34255() {
        return carried;
    }

    public void method_7593(int slotId, int button, class_1713 clickType, class_1657 player) {
        // Always swaps, ignoring button and click type, unlike Minecraft.
        if (slotId >= 0 && slotId < field_7761.size()) {
            class_1735 slot = field_7761.get(slotId);
            class_1799 inSlot = slot.method_7677();
            slot.set(carried);
            carried = inSlot;
        }
    }
}
