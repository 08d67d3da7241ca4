// Stand-in for the on-screen keyboard library's modifier states.
package de.t68.utils.keyboard;

public enum KeyboardModifier { normal, shift, alt, altshift }
