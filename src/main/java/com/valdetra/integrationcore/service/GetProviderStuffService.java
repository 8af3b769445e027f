/*
 * Supplies the lookup list of input types; it builds a new list on each call, holding a single
 * entry whose code is the String data type and whose title is "String".
 */
package com.valdetra.integrationcore.service;

import com.valdetra.integrationcore.dto.LookupModel;
import com.valdetra.integrationcore.dto.enums.DataType;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class GetProviderStuffService {

    public List<LookupModel> getInputTypes() {
        List<LookupModel> res = new ArrayList<>();
        LookupModel inputType = new LookupModel();
        inputType.setCode(DataType.String.value);
        inputType.setTitle("String");
        res.add(inputType);
        return res;
    }

}
