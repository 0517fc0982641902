package model;

/**
 * A reading record handed through the Sharjah analytics reports as is; the reports name the type and read nothing of it.
 */
public class ReadInfo {
}
