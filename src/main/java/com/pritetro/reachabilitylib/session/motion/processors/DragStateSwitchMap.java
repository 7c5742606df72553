/*
 * Holds two int arrays, indexed by ClicksOrDrag.State ordinal, that give four states the case
 * labels 1 to 4. Both arrays are filled in the static block with the same mapping, so a switch
 * reading either one picks the same branch.
 */
package com.pritetro.reachabilitylib.session.motion.processors;

/**
 * Ordinal lookup tables used by switches over {@link ClicksOrDrag.State}.
 */
public final class DragStateSwitchMap {

    /**
     * Indexed by ClicksOrDrag.State ordinal. A switch reads the stored number as its case label.
     * The array is sized from values(), so every constant has a slot.
     */
    public static final int[] $SwitchMap$com$pritetro$reachabilitylib$session$motion$processors$ClicksOrDrag$State = new int[ClicksOrDrag.State.values().length];

    /**
     * Declared final without an initializer, so the static block must assign it exactly once, and
     * that assignment happens before its entries are written.
     */
    public static final int[] $SwitchMap$com$pritetro$reachabilitylib$session$motion$processors$ClicksOrDrag$State$;

    static {
        $SwitchMap$com$pritetro$reachabilitylib$session$motion$processors$ClicksOrDrag$State[ClicksOrDrag.State.WAITING_FOR_GESTURE_DETECTOR.ordinal()] = 1;
        $SwitchMap$com$pritetro$reachabilitylib$session$motion$processors$ClicksOrDrag$State[ClicksOrDrag.State.DRAG.ordinal()] = 2;
        $SwitchMap$com$pritetro$reachabilitylib$session$motion$processors$ClicksOrDrag$State[ClicksOrDrag.State.POSITIONING_AFTER_CANCELED_DRAG.ordinal()] = 3;
        $SwitchMap$com$pritetro$reachabilitylib$session$motion$processors$ClicksOrDrag$State[ClicksOrDrag.State.FINISHED_SESSION_BY_EDGE_ACTION.ordinal()] = 4;
        // Sized from values() like the first array. Any state not set below keeps 0 and matches no
        // numbered case.
        $SwitchMap$com$pritetro$reachabilitylib$session$motion$processors$ClicksOrDrag$State$ = new int[ClicksOrDrag.State.values().length];
        $SwitchMap$com$pritetro$reachabilitylib$session$motion$processors$ClicksOrDrag$State$[ClicksOrDrag.State.WAITING_FOR_GESTURE_DETECTOR.ordinal()] = 1;
        $SwitchMap$com$pritetro$reachabilitylib$session$motion$processors$ClicksOrDrag$State$[ClicksOrDrag.State.DRAG.ordinal()] = 2;
        $SwitchMap$com$pritetro$reachabilitylib$session$motion$processors$ClicksOrDrag$State$[ClicksOrDrag.State.POSITIONING_AFTER_CANCELED_DRAG.ordinal()] = 3;
        $SwitchMap$com$pritetro$reachabilitylib$session$motion$processors$ClicksOrDrag$State$[ClicksOrDrag.State.FINISHED_SESSION_BY_EDGE_ACTION.ordinal()] = 4;
    }
}
