/*
 * Wraps the list of Medicine entries read from the medicines key.
 */
package networking.responses;

import java.util.ArrayList;

import networking.beans.Medicine;

public class MedicinesResponse {
    public ArrayList<Medicine> medicines;
}
