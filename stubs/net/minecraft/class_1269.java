// Stand-in for Minecraft's action result: PASS lets a break go on, FAIL cancels it.
package net.minecraft;

public enum class_1269 { field_5811, field_5814 }
