/*
 * Learns a 2x2 tunnel cross-section from the blocks the player attacks, then reports attacks
 * outside it as ones to prevent. The first hit while enabled fixes the tunnel axis from the
 * attacked face. Later distinct hits are collected until tryActivate finds adjacent value pairs on
 * both cross-section axes that together cover at least four collected positions. While active,
 * shouldPreventBreak returns true for any position outside those pairs, whatever its position
 * along the tunnel axis. All state is static and shared by the command handlers, the tick handler
 * and the attack hook; reset returns it to the unlearned state.
 */
package com.jalvevan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2338;
import net.minecraft.class_2350;

public class TunnelState {

    /**
     * This flag is public and is flipped directly by both the commands and the toggle key.
     */
    public static boolean ENABLED = false;

    private static boolean active = false;
    private static Axis tunnelAxis = null;

    /**
     * These bounds are meaningful only while active, and bestPair always makes max equal to min +
     * 1.
     */
    private static int aMin, aMax;
    private static int bMin, bMax;

    /**
     * After eight distinct hits without activating, the collected positions are dropped, but the
     * axis is kept.
     */
    private static final int MAX_LEARN = 8;
    private static final long TIMEOUT = 5000L;

    private static final Set<class_2338> collected = new HashSet<>();
    /**
     * Time of the last counted hit in milliseconds, where 0 means no timeout is running.
     */
    private static long lastBreak = 0L;

    public enum Axis { X, Y, Z }

    public static void reset() {
        active = false;
        tunnelAxis = null;
        collected.clear();
        lastBreak = 0L;
    }

    public static void tick() {
        if (!ENABLED) {
            // Disabling the mode by any route discards learned state on the next tick.
            if (active || tunnelAxis != null) reset();
            return;
        }
        // Drop the learned blocks if the player stops mining for too long
        if (!active && tunnelAxis != null && lastBreak != 0L) {
            if (System.currentTimeMillis() - lastBreak > TIMEOUT) {
                collected.clear();
                lastBreak = 0L;
            }
        }
    }

    public static boolean shouldPreventBreak(class_2338 pos, class_2350 face) {
        if (!ENABLED) return false;

        if (!active && tunnelAxis == null) {
            // The first hit fixes the axis for the whole learning phase, and its position also
            // counts toward the four needed to activate.
            tunnelAxis = axisFromFace(face);
            collected.add(pos);
            lastBreak = System.currentTimeMillis();
            return false;
        }

        if (!active) {
            // Hitting an already collected position again is ignored and does not refresh the
            // timeout.
            if (collected.add(pos)) {
                lastBreak = System.currentTimeMillis();
                tryActivate();
                // For example, eight distinct hits that never form a matching 2x2 are cleared, and
                // learning restarts on the same axis.
                if (!active && collected.size() >= MAX_LEARN) {
                    collected.clear();
                    lastBreak = 0L;
                }
            }
            return false;
        }

        // While active the timestamp still updates, but tick only checks the timeout while not
        // active.
        lastBreak = System.currentTimeMillis();
        return !inTunnel(pos);
    }

    // Looks for two adjacent coordinates on each cross-section axis that cover at least four mined blocks
    private static void tryActivate() {
        if (collected.size() < 4 || tunnelAxis == null) return;

        Map<Integer, Integer> freqA = new HashMap<>();
        Map<Integer, Integer> freqB = new HashMap<>();

        for (class_2338 p : collected) {
            switch (tunnelAxis) {
                // Only the two values across the tunnel are counted, so blocks at different depths
                // along the axis add to the same bins.
                case X -> { freqA.merge(p.method_10260(), 1, Integer::sum); freqB.merge(p.method_10264(), 1, Integer::sum); }
                case Y -> { freqA.merge(p.method_10263(), 1, Integer::sum); freqB.merge(p.method_10260(), 1, Integer::sum); }
                case Z -> { freqA.merge(p.method_10263(), 1, Integer::sum); freqB.merge(p.method_10264(), 1, Integer::sum); }
            }
        }

        int[] pairA = bestPair(freqA);
        int[] pairB = bestPair(freqB);

        if (pairA == null || pairB == null) return;

        // The two pairs are chosen independently, so this counts positions that actually fall in
        // their combination. For example, A values 5,5,6,6 with B values 10,11,10,11 give pairs
        // (5,6) and (10,11), four matches, and activation.
        long matches = collected.stream().filter(candidate -> {
            int coordA, coordB;
            switch (tunnelAxis) {
                case X -> { coordA = candidate.method_10260(); coordB = candidate.method_10264(); }
                case Y -> { coordA = candidate.method_10263(); coordB = candidate.method_10260(); }
                case Z -> { coordA = candidate.method_10263(); coordB = candidate.method_10264(); }
                // This branch is never taken for the three-value enum, but it lets coordA and
                // coordB be definitely assigned.
                default -> { return false; }
            }
            return (coordA == pairA[0] || coordA == pairA[1])
                && (coordB == pairB[0] || coordB == pairB[1]);
        }).count();

        if (matches < 4) return;

        aMin = pairA[0]; aMax = pairA[1];
        bMin = pairB[0]; bMax = pairB[1];
        active = true;
    }

    // Returns the most frequent pair of neighbouring coordinates, lower value first
    private static int[] bestPair(Map<Integer, Integer> freq) {
        if (freq.size() < 2) return null;
        List<Map.Entry<Integer, Integer>> sorted = new ArrayList<>(freq.entrySet());
        // Entries are sorted by count, highest first, and the first entry in that order with any
        // adjacent partner wins. For example, counts {5:3, 8:2, 6:1} check 5 against 8, then 5
        // against 6, and return (5, 6).
        sorted.sort((x, y) -> y.getValue().compareTo(x.getValue()));
        for (int i = 0; i < sorted.size(); i++) {
            for (int j = i + 1; j < sorted.size(); j++) {
                int vi = sorted.get(i).getKey(), vj = sorted.get(j).getKey();
                if (Math.abs(vi - vj) == 1) {
                    return new int[]{ Math.min(vi, vj), Math.max(vi, vj) };
                }
            }
        }
        return null;
    }

    private static Axis axisFromFace(class_2350 face) {
        return switch (face.method_10166()) {
            case field_11048 -> Axis.X;
            case field_11052 -> Axis.Y;
            case field_11051 -> Axis.Z;
        };
    }

    private static boolean inTunnel(class_2338 pos) {
        if (tunnelAxis == null) return false;
        int coordA, coordB;
        switch (tunnelAxis) {
            case X -> { coordA = pos.method_10260(); coordB = pos.method_10264(); }
            case Y -> { coordA = pos.method_10263(); coordB = pos.method_10260(); }
            case Z -> { coordA = pos.method_10263(); coordB = pos.method_10264(); }
            default -> { return false; }
        }
        // True only for the four value combinations; the tunnel-axis value is unchecked, so the
        // tunnel extends without limit.
        return (coordA == aMin || coordA == aMax) && (coordB == bMin || coordB == bMax);
    }

    public static String getStatusMessage() {
        if (!ENABLED) return null;
        if (tunnelAxis == null) return "§7Break a block to set tunnel direction";
        // Shows learning progress, for example "Mine the 2x2 area... 3/8".
        if (!active) return "§7Mine the 2x2 area... " + collected.size() + "/" + MAX_LEARN;
        return "§a2x2 tunnel active (" + tunnelAxis + " axis)";
    }
}
