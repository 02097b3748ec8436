package com.torrivo.lavasa.Models;

/** Options a caller may hand to RFBuilder.generateFormWithString; the form takes none of them yet. */
public class InputOptions {
}
