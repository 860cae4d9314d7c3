/*
 * Declares a TypeText enum with the same constants as JTextEx.TypeText, but as a separate type.
 */
package com.alneRel;

public interface UIConstant {

        public enum TypeText {

        Alphabet, Number, GeneralText, TextDate
    }
    
    
}
