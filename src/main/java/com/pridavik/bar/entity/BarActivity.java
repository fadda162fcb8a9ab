/*
 * An empty class in the entity package; it declares no fields, constructors or methods of its own.
 */
package com.pridavik.bar.entity;

public class BarActivity{}
