/*
 * Feeds policy lines held in memory into a jcasbin model in place of a file. setPolicyLines must
 * run before loadPolicy, which parses each held line into the model with Helper.loadPolicyLine.
 */
package io.lantano.core.casbin.adapter;

import java.io.InputStream;
import java.util.List;

import org.casbin.jcasbin.model.Model;
import org.casbin.jcasbin.persist.Helper;
import org.casbin.jcasbin.persist.file_adapter.FileAdapter;

// Over an empty stream, FileAdapter refuses to write policies back.
public class RBACAdapter extends FileAdapter {

    /**
     * Empty until setPolicyLines is called, so a load before then adds no rules.
     */
    private List<String> policyLines = List.of();

    public RBACAdapter() {
        super(InputStream.nullInputStream());
    }

    public void setPolicyLines(List<String> policyLines) {
        // Keeps the caller's list reference, so the next load reads whatever that list holds at
        // that time.
        this.policyLines = policyLines;
    }

    @Override
    public void loadPolicy(Model model) {
        policyLines.forEach(policyLine -> Helper.loadPolicyLine(policyLine, model));
    }
}
