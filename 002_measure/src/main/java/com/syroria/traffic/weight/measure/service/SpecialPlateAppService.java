/*
 * Manages the black and white plate lists for the app as one combined view. Each write branches on
 * the ListVo type, "black" or "white", and touches the matching entity. Any other type makes add,
 * del and changeAble leave the database untouched while still returning code 0. list reads only
 * enabled, non-deleted rows of both lists and returns black entries first, then white ones.
 */
package com.syroria.traffic.weight.measure.service;

import com.syroria.traffic.weight.measure.entity.BlackListPlate;
import com.syroria.traffic.weight.measure.entity.WhiteListPlate;
import com.syroria.traffic.weight.measure.vo.ListVo;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.september.core.constant.enums.DeleteFlag;
import org.september.simpleweb.model.ResponseVo;
import org.september.smartdao.CommonDao;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@Service
public class SpecialPlateAppService {

    @Autowired
    private CommonDao dao;

    public ResponseVo<List<ListVo>> list() {
        BlackListPlate blackListPlate = new BlackListPlate();
        // Only rows whose delete flag is the NotDelete ordinal and whose enable is 1 are listed,
        // so plates disabled through changeAble drop out of this view.
        blackListPlate.setDeleteFlag(DeleteFlag.NotDelete.ordinal());
        blackListPlate.setEnable(1);
        List<BlackListPlate> blacks = dao.listByExample(blackListPlate);

        WhiteListPlate whiteListPlate = new WhiteListPlate();
        whiteListPlate.setDeleteFlag(DeleteFlag.NotDelete.ordinal());
        whiteListPlate.setEnable(1);
        List<WhiteListPlate> whites = dao.listByExample(whiteListPlate);

        List<ListVo> black = blacks.stream().map(b -> {
            // Both lists map to the same view type, and the fourth argument is fixed at -1 for
            // every row.
            return new ListVo(b.getId(), b.getPlateNumber(), "black", -1, b.getEnable(), b.getAddtime());
        }).collect(Collectors.toList());

        List<ListVo> white = whites.stream().map(b -> {
            return new ListVo(b.getId(), b.getPlateNumber(), "white", -1, b.getEnable(), b.getAddtime());
        }).collect(Collectors.toList());

        // Black entries come first in the result because the white entries are appended to the
        // black list.
        black.addAll(white);


        return ResponseVo.BUILDER().setData(black).setCode(0);
    }

    public ResponseVo<ListVo> add(@RequestBody ListVo car) {
        Date date = new Date();

        if (car.getType().equals("black")) {
            BlackListPlate blp = new BlackListPlate();
            blp.setPlateNumber(car.getPlate());
            blp.setAddtime(date);
            // Only black entries store the axle count; a white entry ignores car.getAxis().
            blp.setAxleCount(car.getAxis());

            dao.save(blp);
            // The id read back after save is copied into the response so the client can later
            // delete or toggle this entry.
            car.setId(blp.getId());
        } else if (car.getType().equals("white")) {
            WhiteListPlate wlp = new WhiteListPlate();
            wlp.setPlateNumber(car.getPlate());
            wlp.setAddtime(date);

            dao.save(wlp);

            car.setId(wlp.getId());
        }
        // The add time is set on the response even when the type matched neither list and nothing
        // was saved.
        car.setAddTime(date);

        return ResponseVo.BUILDER().setData(car).setCode(0);
    }

    public ResponseVo<String> del(@RequestBody ListVo car) {
        if (car.getType().equals("black")) {
            BlackListPlate blp = new BlackListPlate();
            blp.setId(car.getId());
            dao.delete(blp);
        } else if (car.getType().equals("white")) {
            WhiteListPlate wlp = new WhiteListPlate();
            wlp.setId(car.getId());
            dao.delete(wlp);
        }

        return ResponseVo.BUILDER().setData("").setCode(0);
    }

    @PostMapping("changeAble")
    public ResponseVo<String> changeAble(@RequestBody ListVo car) {
        // The client sends the current state: 0 becomes 1, and any other value becomes 0.
        int enable = car.getEnable() == 0 ? 1 : 0;

        if (car.getType().equals("black")) {
            BlackListPlate blp = new BlackListPlate();
            blp.setId(car.getId());
            blp.setEnable(enable);
            dao.update(blp);
        } else if (car.getType().equals("white")) {

            WhiteListPlate wlp = new WhiteListPlate();
            wlp.setId(car.getId());
            wlp.setEnable(enable);
            dao.update(wlp);
        }

        return ResponseVo.BUILDER().setData("").setCode(0);
    }
}
