package com.solvezo.empark.rest.api.listeners;

import com.solvezo.empark.data.models.EOSNewsArticle;

import java.util.List;

/**
 * Interface to manage callback actions on different api calls.
 */
public interface EOSNewsArticlesListener extends EOSRestApiResponseListener<List<EOSNewsArticle>> {
}
