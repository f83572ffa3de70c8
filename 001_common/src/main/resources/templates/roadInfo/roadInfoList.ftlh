<#import "/common/macros.ftlh" as m>
<@m.page title="道路信息">
<p><a href="/roadInfo/addRoadInfo">添加</a></p>
<@m.list dataUrl="/roadInfo/listRoadInfoData" filters=[["roadNo","路线编号"],["roadName","名称"]]
    columns=[["roadNo","路线编号"],["roadName","名称"],["roadStatus","道路状况(1正常通行,2施工维护,3未通行)"]] links=[["编辑","/roadInfo/editRoadInfo?id="]] deleteUrl="/roadInfo/delete"/>
</@m.page>
